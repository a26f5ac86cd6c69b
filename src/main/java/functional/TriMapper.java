/*
 * Three-argument mapper whose single method is named apply2, not apply.
 */
package functional;

public interface TriMapper<T1, T2, T3, R> {

    R apply2(T1 t1, T2 t2, T3 t3);
}
