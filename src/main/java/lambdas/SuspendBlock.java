/*
 * resumeWith runs the subclass's execute on the value it is resumed with and resumes completion
 * with execute's return, so each block is one step in a chain. create builds a new block for a
 * given completion. Without a completion the outcome is dropped, and getContext falls back to
 * EmptyCoroutineContext.
 */
package lambdas;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * Base of the app's suspend blocks: a continuation that runs its step when resumed and hands the
 * outcome to the continuation it was created for.
 */
public abstract class SuspendBlock implements Continuation<Object> {
    private final Continuation<Object> completion;

    @SuppressWarnings("unchecked")
    protected SuspendBlock(Continuation<?> completion) {
        this.completion = (Continuation<Object>) completion;
    }

    public abstract Object execute(Object result);

    public abstract Continuation create(Continuation completion);

    @Override
    public CoroutineContext getContext() {
        return completion != null ? completion.getContext() : EmptyCoroutineContext.INSTANCE;
    }

    @Override
    public void resumeWith(Object result) {
        Object outcome = execute(result);
        if (completion != null) {
            completion.resumeWith(outcome);
        }
    }
}
