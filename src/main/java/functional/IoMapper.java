/*
 * Mapping function whose apply may fail with an IOException.
 */
package functional;

import java.io.IOException;

public interface IoMapper<T,R> {

    @SuppressWarnings("PMD.LinguisticNaming")
    R apply(T t) throws IOException;
}
