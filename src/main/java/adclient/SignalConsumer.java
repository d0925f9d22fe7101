package adclient;

/**
 * The ads component a SignalCallback reports to.
 */
public class SignalConsumer {
}
