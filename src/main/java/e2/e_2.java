package e2;

/**
 * Builder of a transport context (TransportContext.Builder): r sets the backend name, v the
 * extras, w the priority; c() builds it.
 */
public final class e_2 {
    public byte[] v;
    public c1.c_2 w;
    private String backendName;

    public e_2 r(String backendName) {
        if (backendName == null) {
            throw new NullPointerException("Null backendName");
        }
        this.backendName = backendName;
        return this;
    }

    public f1.i_2 c() {
        return new f1.i_2(backendName, v, w);
    }
}
