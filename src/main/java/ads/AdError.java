package ads;

/**
 * An ad request's or ad's error, as the mediation callbacks pass it on.
 */
public class AdError {
}
