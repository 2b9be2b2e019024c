package app.startup;

import java.util.function.Supplier;

/**
 * Makes its value on the first get and gives the same one after; safe across threads.
 */
public final class ExecutorHolder {
    public final Supplier supplier;
    private volatile Object value;

    public ExecutorHolder(Supplier supplier) {
        this.supplier = supplier;
    }

    public Object get() {
        Object result = this.value;
        if (result == null) {
            synchronized (this) {
                result = this.value;
                if (result == null) {
                    result = this.supplier.get();
                    this.value = result;
                }
            }
        }
        return result;
    }
}
