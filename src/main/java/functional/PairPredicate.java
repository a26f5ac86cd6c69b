/*
 * Functional interface that tests a condition on two values together.
 */
package functional;

@FunctionalInterface
public interface PairPredicate<T1, T2> {

    @SuppressWarnings("PMD.LinguisticNaming")
    boolean test(T1 t1, T2 t2);
}
