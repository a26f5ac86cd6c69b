/*
 * Runtime retention lets timeout.TimeoutCallFactory read the annotation off the method while the
 * app runs; only methods may carry it.
 */
package annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.concurrent.TimeUnit;

/**
 * Whole-call timeout of one Retrofit method, applied by timeout.TimeoutCallFactory.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RequestTimeout {
    long value();

    /**
     * Unit of value; seconds when left out.
     */
    TimeUnit unit() default TimeUnit.SECONDS;
}
