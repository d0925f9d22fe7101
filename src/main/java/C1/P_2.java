package C1;

/**
 * The ads utilities shared through W_2.l.
 */
public class P_2 {
}
