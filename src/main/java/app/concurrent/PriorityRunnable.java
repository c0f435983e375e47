/*
 * Wraps a task so the running thread first sets its priority to the platform default, then runs
 * the task.
 */
package app.concurrent;

public final class PriorityRunnable implements Runnable {
    public final Runnable delegate;

    public PriorityRunnable(Runnable delegate, int priority) {
        this.delegate = delegate;
    }

    @Override
    public final void run() {
        android.os.Process.setThreadPriority(0);
        delegate.run();
    }
}
