package g.g.d;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Pairs a Java class with a module name and stands for it where reflection support is absent;
 * equality and hashing use only the class.
 */
public final class y implements p {
    @NotNull
    private final Class<?> jClass;
    @NotNull
    private final String moduleName;

    public y(@NotNull Class<?> jClass, @NotNull String moduleName) {
        e_2.n(jClass, "jClass");
        e_2.n(moduleName, "moduleName");
        this.jClass = jClass;
        this.moduleName = moduleName;
    }

    @Override
    @NotNull
    public Class<?> a() {
        return this.jClass;
    }

    @Override // java.lang.Object
    public boolean equals(@Nullable Object other) {
        // The module name is ignored, so two instances over the same class are equal even with
        // different module names.
        return (other instanceof y) && e_2.j(a(), ((y) other).a());
    }

    @Override // java.lang.Object
    public int hashCode() {
        return a().hashCode();
    }

    @Override // java.lang.Object
    @NotNull
    public String toString() {
        return a().toString() + " (Kotlin reflection is not available)";
    }
}
