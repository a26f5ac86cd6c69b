/*
 * Exposes a network request metric alongside two further accessor objects and three boolean flags,
 * extending MessageView.
 */
package app.metrics;

import com.google.firebase.perf.v1.NetworkRequestMetric;
import com.google.firebase.perf.v1.f_2;
import com.google.firebase.perf.v1.i_2;

import app.base.MessageView;

public interface MetricSource extends MessageView {

    NetworkRequestMetric getMetric();

    f_2 getConfig();

    i_2 getSettings();

    boolean isEnabled();

    boolean isSampled();

    boolean isRecording();
}
