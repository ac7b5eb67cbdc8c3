/*
 * Holds the ordered interceptors and starts the chain at position 0. A Builder gives each
 * interceptor its index and collects them, and run hands the first interceptor an InterceptStep
 * that advances through the rest.
 */
package com.hihonor.gamecenter.fallback.core.init.intercept;

import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class InterceptChain {

    private final List<Intercept> intercepts;

    /**
     * The chain keeps the builder's list object rather than a copy, so adds made to the builder
     * after build also show up here.
     */
    public InterceptChain(@NotNull Builder builder) {
        intercepts = builder.getIntercepts();
    }

    public final List<Intercept> getIntercepts() {
        return intercepts;
    }

    public final void run(@NotNull Session session) {
        try {
            InterceptStep step = new InterceptStep(this, 0, session);
            SDKLog.INSTANCE.i("sdkInit","StepChain 0");
            // With an empty list, get(0) throws IndexOutOfBoundsException, which the catch
            // rethrows unchanged.
            intercepts.get(0).process(step);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // 不声明受检异常，原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, so the compiler accepts the checked
        // IOException from process; the returned value is never produced because this line always
        // throws.
        throw (T) thrown;
    }


    public static final class Builder {

        private int index;

        private final List<Intercept> intercepts = new ArrayList<>();

        @NotNull
        public final Builder add(@NotNull Intercept intercept) {
            // Indexes start at 0 and follow add order, so the third interceptor added gets index
            // 2.
            intercept.setIndex(this.index++);
            this.intercepts.add(intercept);
            return this;
        }

        @NotNull
        public final List<Intercept> getIntercepts() {
            return intercepts;
        }

        @NotNull
        public final InterceptChain build() {
            return new InterceptChain(this);
        }

    }

}
