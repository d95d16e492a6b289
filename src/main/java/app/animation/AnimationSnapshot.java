package app.animation;

/**
 * State of a view saved before its animation, for AnimationRegistry to restore. Nothing is saved
 * yet, so it carries no fields.
 */
public class AnimationSnapshot {
}
