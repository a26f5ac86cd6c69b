/*
 * Declares an abstract logger with every level method, trace through error, in plain,
 * one-argument, two-argument, varargs and Throwable forms, each with a Marker-qualified twin, and
 * leaves all of them to subclasses. The only concrete behaviour is the name it holds and the
 * serialization hook. When an instance is deserialized, readResolve swaps it for whatever
 * LoggerFactory returns for the stored name, so the caller gets the factory's logger rather than
 * the copy read from the stream.
 */
package org.slf4j.helpers;

import java.io.Serializable;

import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;

import org.slf4j.LoggerFactory;
import org.slf4j.Marker;

public abstract class NamedLoggerBase implements Logger2, Serializable {

    @Override
    public abstract boolean isTraceEnabled();

    @Override
    public abstract void trace(String s);

    @Override
    public abstract void trace(String s, Object o);

    @Override
    public abstract void trace(String s, Object o, Object o1);

    /**
     * Java picks a fixed-arity overload before trying varargs, so trace("a {} {}", x, y) binds to
     * the two-Object form. Only three or more arguments, or an explicit array, reach this one, and
     * the same holds for every level below.
     */
    public abstract void trace(String s, Object... objects);

    /**
     * A lone Throwable argument selects this overload rather than trace(String, Object), because
     * Throwable is the more specific parameter type.
     */
    @Override
    public abstract void trace(String s, Throwable throwable);

    /**
     * Each Marker overload mirrors the unmarked method of the same shape with the marker first,
     * and the enabled check takes the marker too, so an implementation may answer per marker.
     */
    public abstract boolean isTraceEnabled(Marker marker);

    public abstract void trace(Marker marker, String s);

    public abstract void trace(Marker marker, String s, Object o);

    public abstract void trace(Marker marker, String s, Object o, Object o1);

    public abstract void trace(Marker marker, String s, Object... objects);

    public abstract void trace(Marker marker, String s, Throwable throwable);

    public abstract boolean isDebugEnabled();

    public abstract void debug(String s);

    public abstract void debug(String s, Object o);

    public abstract void debug(String s, Object o, Object o1);

    public abstract void debug(String s, Object... objects);

    public abstract void debug(String s, Throwable throwable);

    public abstract boolean isDebugEnabled(Marker marker);

    public abstract void debug(Marker marker, String s);

    public abstract void debug(Marker marker, String s, Object o);

    public abstract void debug(Marker marker, String s, Object o, Object o1);

    public abstract void debug(Marker marker, String s, Object... objects);

    public abstract void debug(Marker marker, String s, Throwable throwable);

    public abstract boolean isInfoEnabled();

    public abstract void info(String s);

    public abstract void info(String s, Object o);

    public abstract void info(String s, Object o, Object o1);

    public abstract void info(String s, Object... objects);

    public abstract void info(String s, Throwable throwable);

    public abstract boolean isInfoEnabled(Marker marker);

    public abstract void info(Marker marker, String s);

    public abstract void info(Marker marker, String s, Object o);

    public abstract void info(Marker marker, String s, Object o, Object o1);

    public abstract void info(Marker marker, String s, Object... objects);

    public abstract void info(Marker marker, String s, Throwable throwable);

    public abstract boolean isWarnEnabled();

    public abstract void warn(String s);

    public abstract void warn(String s, Object o);

    public abstract void warn(String s, Object... objects);

    public abstract void warn(String s, Object o, Object o1);

    public abstract void warn(String s, Throwable throwable);

    public abstract boolean isWarnEnabled(Marker marker);

    public abstract void warn(Marker marker, String s);

    public abstract void warn(Marker marker, String s, Object o);

    public abstract void warn(Marker marker, String s, Object o, Object o1);

    public abstract void warn(Marker marker, String s, Object... objects);

    public abstract void warn(Marker marker, String s, Throwable throwable);

    public abstract boolean isErrorEnabled();

    @Override
    public abstract void error(String s);

    public abstract void error(String s, Object o);

    @Override
    public abstract void error(String s, Object o, Object o1);

    public abstract void error(String s, Object... objects);

    @Override
    public abstract void error(String s, Throwable throwable);

    public abstract boolean isErrorEnabled(Marker marker);

    public abstract void error(Marker marker, String s);

    public abstract void error(Marker marker, String s, Object o);

    public abstract void error(Marker marker, String s, Object o, Object o1);

    public abstract void error(Marker marker, String s, Object... objects);

    public abstract void error(Marker marker, String s, Throwable throwable);

    /**
     * Holds the name that getName returns and that readResolve uses to look the logger up again;
     * it is public and non-final, so whatever value was last assigned before serialization is the
     * one that comes back.
     */
    public String name;

    /**
     * Fixed stream version for Java serialization; changing it makes previously written instances
     * fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 7535258609338176893L;

    /**
     * Serialization only calls this hook when it returns Object, so narrowing the return type
     * would silently stop the replacement.
     */
    public Object readResolve() {
        // rebind to the logger of the same name after deserialization
        return LoggerFactory.getLogger(getName());
    }

    @Override
    public String getName() {
        return this.name;
    }


}
