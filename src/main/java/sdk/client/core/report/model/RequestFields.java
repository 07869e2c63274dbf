/*
 * Holds twenty-three public string fields with ordinal names that callers assign directly, and
 * renders them as one line of text through a format pattern decoded from the shared string table.
 * There is no constructor or validation, so each field stays null until it is set.
 */
package sdk.client.core.report.model;

import strings.codec.table.StringTable;

import androidx.annotation.NonNull;

public class RequestFields {
    
    /**
     * The fields are declared out of ordinal order, and toString, not the declaration order,
     * decides where each value appears.
     */
    public String twelfthEntry;
    public String unlistedEntry;
    public String twentiethEntry;
    public String sixthEntry;
    public String fourteenthEntry;
    public String seventeenthEntry;
    public String firstEntry;
    public String twentyFirstEntry;
    public String fifthEntry;
    public String fourthEntry;
    public String eighteenthEntry;
    public String ninthEntry;
    public String tenthEntry;
    public String thirdEntry;
    public String sixteenthEntry;
    public String twentySecondEntry;
    public String fifteenthEntry;
    public String eleventhEntry;
    public String secondEntry;
    public String eighthEntry;
    public String thirteenthEntry;
    public String nineteenthEntry;
    public String seventhEntry;

    @Override
    @NonNull
    public String toString() {
        // The arguments are passed in ordinal order, first through twentySecond, so the decoded
        // pattern's placeholders bind by position to that sequence, and a field that is still null
        // is printed by String.format as the text null.
        return String.format(StringTable.decode("Mw9KOgEXD3gxKQAeWHVQQTFYMTkIHlUwTVxKHCZBQQtdEQgSCUs8HRUDVjtNXEocJkFBC10YCAUDWAAfDUoEdUgSRhk0CSIrbQEIGR4ZaE1EGRV1DAUoWDsDBBhuPAkVAnEwBAYCTXVQQU9KeU0ADnA2Ag89UDEZCSJcPAoJHhloTUQZFXUMBTlaOh8ESgR1SBJGGTQJIgVUOAgPHncgAEFXGXAeTUpYMSwRGmo8FwRKBHVIEkYZNAkgGkkbDAwPGWhNRBkVdQwFLlYiAw0FWDE4EwYZaE1EGRV1DAU8UDEIDilWIwgTP0s5TVxKHCZBQQtdBQYGJFg4CEFXGXAeTUpYMTsIDlw6PwQZVjkYFQNWO01cShwmQUELXQMEBQ9WERgTC008Ag9KBHVIEkYZNAk3A10wAjQYVXVQQU9KeU0ADn0wCBEmUDsGNBhVdVBBT0p5TQAOaT0CDw93IABBVxlwHk1KWDE7CA5cOi4OHFwnOggOTT0lBANePRlBVxlwHk1KWDE9EwNaME1cShwmQUELXRwODgRsJwFBVxlwHjw="),
                firstEntry, secondEntry, thirdEntry, fourthEntry, fifthEntry, sixthEntry, seventhEntry, eighthEntry, ninthEntry, tenthEntry, eleventhEntry, 
                twelfthEntry, thirteenthEntry, fourteenthEntry, fifteenthEntry, sixteenthEntry, seventeenthEntry, eighteenthEntry, nineteenthEntry, twentiethEntry, twentyFirstEntry, twentySecondEntry);
    }
}
