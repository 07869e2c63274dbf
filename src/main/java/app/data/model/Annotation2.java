package app.data.model;

/**
 * One emoji of the emoji panel (the emoji item model; other files import it as
 * StringTable.emoji.panel.Annotation2, com.emoji.data.Annotation2, ...). The adapter only needs the
 * type so far; the emoji screens add what they read from it.
 */
public class Annotation2 {
}
