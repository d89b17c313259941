/*
 * Stand-in for the showcase guide's DismissType (smartdevelop.ir.eram.showcaseviewlib.config),
 * which no Maven registry serves. Only the type the app uses.
 */
package smartdevelop.ir.eram.showcaseviewlib.config;

public enum DismissType {
    // A tap anywhere on the guide (the dimmed overlay or its message) dismisses it
    selfView
}
