package hob.logviewer.gui;

import java.util.ArrayList;

/**
 * String helpers for the log filter
 */
public class Str_helpermethods
{
    /**
     * True when the record's level is one of the level names in the list.
     */
    public static boolean matches(String level, ArrayList<String> levels)
    {
	// Exact, case-sensitive match of the whole name; a null list throws NullPointerException.
	return levels.contains(level);
    }
}
