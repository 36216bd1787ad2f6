/*
 * Keeps each thread's current ExecutionContext in one static ThreadLocal, where an empty slot
 * stands for ROOT. attachContext stores a new context and returns the one it replaced, and
 * restoreContext takes both back to reinstate the earlier one. restoreContext logs a SEVERE stack
 * trace when the thread's context is no longer the one attached, but it restores anyway.
 */
package app.context;

import java.util.logging.Level;
import java.util.logging.Logger;

final class ThreadLocalContextStrategy extends ExecutionContext.ContextStrategy {
    @Override
    public ExecutionContext currentContext() {
        final ExecutionContext c = contextHolder.get();
        // An unset slot reads as ROOT, so a thread that never attached anything never gets null
        // here.
        return c != null ? c : ExecutionContext.ROOT;
    }

    @Override
    public void restoreContext(ExecutionContext current, ExecutionContext toRestore) {
        // Identity comparison: an equal but distinct context still counts as not attached.
        if (currentContext() != current) {
            // Implies current context was not previously attached
            log.log(Level.SEVERE, "Context was not attached when detaching",
                    new Throwable().fillInStackTrace());
        }
        // ROOT is stored as an empty slot, which currentContext turns back into ROOT.
        if (toRestore != ExecutionContext.ROOT) {
            contextHolder.set(toRestore);
        } else {
            contextHolder.set(null);
        }
    }

    @Override
    public ExecutionContext attachContext(ExecutionContext newContext) {
        ExecutionContext previous = currentContext();
        // Stored as given, even ROOT; a null argument would later read back as ROOT.
        contextHolder.set(newContext);
        return previous;
    }
    private static final Logger log = Logger.getLogger(ThreadLocalContextStrategy.class.getName());
    /**
     * Shared by all instances, yet each thread sees only its own value.
     */
    static final ThreadLocal<ExecutionContext> contextHolder = new ThreadLocal<ExecutionContext>();    
}
