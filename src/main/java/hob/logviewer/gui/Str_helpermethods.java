package hob.logviewer.gui;

import java.util.ArrayList;

/**
 * String helpers for the log filter
 */
public class Str_helpermethods
{
    /**
     * True when the record's level, without surrounding blanks, is one of the level names in the
     * list.
     */
    public static boolean matches(String level, ArrayList<String> levels)
    {
	if (level == null) return false;
	return levels.contains(level.trim());
    }
}
