/*
 * Functional interface that combines two inputs into one result.
 */
package functional;

@FunctionalInterface
public interface BiMapper<T1, T2, R> {

    @SuppressWarnings("PMD.LinguisticNaming")
    R apply(T1 t1, T2 t2);
}
