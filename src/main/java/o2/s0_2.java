package o2;

/** Stand-in for Firebase measurement's internal service object (see R0_2). */
public class s0_2 {
    public Config z = new Config();

    public Log B = new Log();

    /** Checks that the component is initialised. */
    public static void k(Object component) {
    }

    /** Feature flags. */
    public static class Config {
        public boolean v(String packageName, Object flag) {
            return false;
        }
    }

    /** Logger holder. */
    public static class Log {
        public Logger G = new Logger();
    }

    /** One log level. */
    public static class Logger {
        public void b(String message) {
        }
    }
}
