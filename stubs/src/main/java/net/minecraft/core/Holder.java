// Stand-in for the host (Minecraft 1.20.1 / Forge 47 / brigadier): a holder of a registry value, plain working version.
package net.minecraft.core;

public interface Holder<T> {
    /** value */
    T m_203334_();

    /** A holder bound to one value. */
    class Reference<T> implements Holder<T> {
        private final T value;

        /** Stand-in constructor. */
        public Reference(T value) { this.value = value; }

        @Override public T m_203334_() { return value; }

        @Override public String toString() { return "Reference{" + value + "}"; }
    }
}
