/*
 * Backend constructs each one reflectively, in class-name order, and calls register once.
 */
package standin;

/**
 * One part of the backend stand-in (README, "Backend stand-in"): a class in package standin.parts
 * whose name ends in "Part", with a no-argument constructor. It registers its routes with
 * {@link Backend#on} and reads its seed, stubs/server/seed/&lt;name&gt;.json, with {@link Backend#seed}.
 */
public interface Part {
    void register(Backend backend);
}
