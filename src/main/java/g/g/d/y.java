/*
 * Keeps a Java class and a module name to implement kotlin's ClassBasedDeclarationContainer
 * without Kotlin reflection. getJClass returns the class, and getMembers always throws
 * KotlinReflectionNotSupportedError. equals, hashCode and toString use only the class, so two
 * instances with different module names are equal.
 */
package g.g.d;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class y implements kotlin.jvm.internal.ClassBasedDeclarationContainer {
    @NotNull
    private final Class<?> jClass;
    @NotNull
    private final String moduleName;

    public y(@NotNull Class<?> jClass, @NotNull String moduleName) {
        // Both arguments are checked here, so a null class or module name fails at construction
        // rather than later.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(jClass, "jClass");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(moduleName, "moduleName");
        this.jClass = jClass;
        this.moduleName = moduleName;
    }

    @Override
    @NotNull
    public Class<?> getJClass() {
        return this.jClass;
    }

    @Override
    @NotNull
    public java.util.Collection<kotlin.reflect.KCallable<?>> getMembers() {
        throw new kotlin.jvm.KotlinReflectionNotSupportedError();
    }

    @Override // java.lang.Object
    public boolean equals(@Nullable Object other) {
        return (other instanceof y) && kotlin.jvm.internal.Intrinsics.areEqual(getJClass(), ((y) other).getJClass());
    }

    @Override // java.lang.Object
    public int hashCode() {
        return getJClass().hashCode();
    }

    @Override // java.lang.Object
    @NotNull
    public String toString() {
        return getJClass().toString() + " (Kotlin reflection is not available)";
    }
}
