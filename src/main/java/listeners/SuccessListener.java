package listeners;

/**
 * Told the result of a successful map request.
 */
public interface SuccessListener {
    void onMapResult(Object result);
}
