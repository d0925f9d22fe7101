package J1;

/**
 * The ads component a SignalCallback reports to.
 */
public class q {
}
