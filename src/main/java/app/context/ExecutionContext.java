package app.context;

/**
 * A context that code can attach to the current thread; where it is kept is up to the strategy.
 */
public class ExecutionContext {
    public static final ExecutionContext ROOT = new ExecutionContext();

    /**
     * Where the current context is kept: attach returns the previous context, which restore takes back.
     */
    public abstract static class ContextStrategy {
        public abstract ExecutionContext currentContext();

        public abstract void restoreContext(ExecutionContext current, ExecutionContext toRestore);

        public abstract ExecutionContext attachContext(ExecutionContext newContext);
    }
}
