/*
 * Immutable value holder for one log request: two long timestamps, client info, a numeric and a
 * named log source, the list of events and a QoS tier. equals accepts any LogRequest and checks
 * both timestamps first. It then compares the five object fields null-aware in declaration order,
 * stopping at the first mismatch. hashCode folds the same seven values in the same order with the
 * multiplier 1000003, and toString prints them all by name.
 */
package app.telemetry;

import com.google.android.datatransport.cct.internal.ClientInfo;
import com.google.android.datatransport.cct.internal.LogEvent;
import com.google.android.datatransport.cct.internal.LogRequest;
import com.google.android.datatransport.cct.internal.QosTier;

import strings.StringBuilderFactory;

import java.util.List;

public final class LogRequestImpl extends LogRequest {
    /**
     * The two time fields are primitive longs and can never be null; the other five fields are
     * references that may be null.
     */
    public final long requestTimeMs;
    public final long requestUptimeMs;
    public final ClientInfo clientInfo;
    public final Integer logSource;
    public final String logSourceName;
    public final List<LogEvent> logEvents;
    public final QosTier qosTier;

    /**
     * No argument is checked; nulls are stored and handled later by equals, hashCode and toString.
     */
    public LogRequestImpl(long requestTimeMs, long requestUptimeMs, ClientInfo clientInfo, Integer logSource, String logSourceName, List<LogEvent> logEvents, QosTier qosTier) {
        this.requestTimeMs = requestTimeMs;
        this.requestUptimeMs = requestUptimeMs;
        this.clientInfo = clientInfo;
        this.logSource = logSource;
        this.logSourceName = logSourceName;
        this.logEvents = logEvents;
        this.qosTier = qosTier;
    }

    @Override
    public ClientInfo getClientInfo() {
        return this.clientInfo;
    }

    @Override
    public List<LogEvent> getLogEvents() {
        return this.logEvents;
    }

    @Override
    public Integer getLogSource() {
        return this.logSource;
    }

    @Override
    public String getLogSourceName() {
        return this.logSourceName;
    }

    @Override
    public QosTier getQosTier() {
        return this.qosTier;
    }

    @Override
    public boolean equals(Object o) {
        boolean result = true;
        if (o == this) {
            result = true;
        } else if (o instanceof LogRequest) {
            LogRequest other = (LogRequest)o;
            boolean timesEqual;
            // The timestamps are compared with == on primitives first, a cheap test before any
            // object field is read.
            if (this.requestTimeMs == other.getRequestTimeMs() && this.requestUptimeMs == other.getRequestUptimeMs()) {
                timesEqual = true;
            } else {
                timesEqual = false;
            }

            // A timestamp mismatch skips every object comparison and leads to returning false.
            if (!timesEqual) {
                result = false;
            } else {
                ClientInfo info = this.clientInfo;
                // Each object field follows the same rule: null matches only null, otherwise that
                // type's equals decides, and any mismatch returns false at once.
                if (info == null) {
                    if (other.getClientInfo() != null) {
                        result = false;
                        return result;
                    }
                } else if (!info.equals(other.getClientInfo())) {
                    result = false;
                    return result;
                }

                Integer source = this.logSource;
                if (source == null) {
                    if (other.getLogSource() != null) {
                        result = false;
                        return result;
                    }
                } else if (!source.equals(other.getLogSource())) {
                    result = false;
                    return result;
                }

                String sourceName = this.logSourceName;
                if (sourceName == null) {
                    if (other.getLogSourceName() != null) {
                        result = false;
                        return result;
                    }
                } else if (!sourceName.equals(other.getLogSourceName())) {
                    result = false;
                    return result;
                }

                // List equality compares element by element in order, so the same events in a
                // different order are unequal.
                List<LogEvent> events = this.logEvents;
                if (events == null) {
                    if (other.getLogEvents() != null) {
                        result = false;
                        return result;
                    }
                } else if (!events.equals(other.getLogEvents())) {
                    result = false;
                    return result;
                }

                QosTier tier = this.qosTier;
                if (tier == null) {
                    if (other.getQosTier() != null) {
                        result = false;
                        return result;
                    }
                } else if (!tier.equals(other.getQosTier())) {
                    result = false;
                    return result;
                }
            }
        } else {
            // Objects that are not a LogRequest, including null, are unequal.
            result = false;
        }

        return result;
    }

    @Override
    public long getRequestTimeMs() {
        return this.requestTimeMs;
    }

    @Override
    public long getRequestUptimeMs() {
        return this.requestUptimeMs;
    }

    @Override
    public int hashCode() {
        long timeMs = this.requestTimeMs;
        long uptimeMs = this.requestUptimeMs;
        // Each long is folded to an int as (int)(v ^ v >>> 32); the shift binds tighter than the
        // XOR. For requestTimeMs = 2^32 + 5, the high word is 1, the XOR gives 2^32 + 4, and the
        // cast keeps 4. The two folded times and clientInfo form the first three mixing steps.
        int hash = ((((int) (timeMs ^ timeMs >>> 32) ^ 1000003) * 1000003 ^ (int) (uptimeMs >>> 32 ^ uptimeMs)) * 1000003
                ^ (this.clientInfo == null ? 0 : this.clientInfo.hashCode())) * 1000003;
        // The remaining fields are mixed in declaration order, with null counting as 0.
        hash = (hash ^ (this.logSource == null ? 0 : this.logSource.hashCode())) * 1000003;
        hash = (hash ^ (this.logSourceName == null ? 0 : this.logSourceName.hashCode())) * 1000003;
        hash = (hash ^ (this.logEvents == null ? 0 : this.logEvents.hashCode())) * 1000003;
        // qosTier is XORed in last, with no trailing multiply.
        return hash ^ (this.qosTier == null ? 0 : this.qosTier.hashCode());
    }

    @Override
    public String toString() {
        // Fields appear in declaration order, each after its name; null fields print as null.
        StringBuilder builder = StringBuilderFactory.create("LogRequest{requestTimeMs=");
        builder.append(this.requestTimeMs);
        builder.append(", requestUptimeMs=");
        builder.append(this.requestUptimeMs);
        builder.append(", clientInfo=");
        builder.append(this.clientInfo);
        builder.append(", logSource=");
        builder.append(this.logSource);
        builder.append(", logSourceName=");
        builder.append(this.logSourceName);
        builder.append(", logEvents=");
        builder.append(this.logEvents);
        builder.append(", qosTier=");
        builder.append(this.qosTier);
        builder.append("}");
        return builder.toString();
    }

}
