// Stand-in for the host (Minecraft 1.20.1): an immutable vector, plain working version.
package net.minecraft.world.phys;

public class Vec3 {
    public static final Vec3 ZERO = new Vec3(0, 0, 0);
    public final double f_82479_, f_82480_, f_82481_;

    public Vec3(double x, double y, double z) {
        f_82479_ = x;
        f_82480_ = y;
        f_82481_ = z;
    }

    public Vec3 m_82546_(Vec3 o) { return new Vec3(f_82479_ - o.f_82479_, f_82480_ - o.f_82480_, f_82481_ - o.f_82481_); }

    public Vec3 m_82541_() {
        double len = Math.sqrt(f_82479_ * f_82479_ + f_82480_ * f_82480_ + f_82481_ * f_82481_);
        return len < 1.0E-4 ? ZERO : new Vec3(f_82479_ / len, f_82480_ / len, f_82481_ / len);
    }

    public Vec3 m_82490_(double s) { return m_82542_(s, s, s); }
    public Vec3 m_82542_(double x, double y, double z) { return new Vec3(f_82479_ * x, f_82480_ * y, f_82481_ * z); }

    @Override
    public String toString() {
        // Rounds each coordinate to two decimals here, unlike the game's Vec3, which prints the
        // full double values.
        return String.format("(%.2f, %.2f, %.2f)", f_82479_, f_82480_, f_82481_);
    }
}
