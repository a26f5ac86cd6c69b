package ui.image.transition;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.transition.TransitionFactory;

/**
 * A stateless transition that leaves the view untouched. One shared instance serves every type
 * argument because no R value is ever read.
 */
public class NoTransition<R> implements Transition<R> {

    public static final NoTransition<?> instance = new NoTransition<>();
    public static final TransitionFactory<?> factory = new NoTransitionFactory<>();


    @SuppressWarnings("unchecked")
    public static class NoTransitionFactory<R> implements TransitionFactory<R> {
        @Override
        public Transition<R> build(DataSource source, boolean isFirstResource) {
            // The unchecked cast holds because the instance keeps no R-typed state.
            return (Transition<R>) instance;
        }
    }

    @Override
    public boolean transition(Object current, Transition.ViewAdapter adapter) {
        // Immediately return false because we did not perform any animations on the target
        // View and/or its content.
        return false;
    }
}
