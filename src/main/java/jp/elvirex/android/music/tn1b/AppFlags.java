package jp.elvirex.android.music.tn1b;

/**
 * Build switches and the note names. flags[0] and flags[7] mark a premium build, flags[5] turns on
 * debug logging and the consent debug settings, flags[3] resets the stored consent and flags[2]
 * places the consent debug device in the EEA. All are off in this build.
 */
public class AppFlags {

    public static final boolean[] flags = new boolean[8];

    /**
     * The seventeen spellings of the twelve pitch classes, named in one of the notation languages
     * of ActivityNoteNotationLanguage.
     */
    public enum NoteName {
        // English, German, Italian, French, Chinese numbered notation
        A_FLAT("A\u266d", "As", "La\u266d", "La\u266d", "\u266d6"),
        A("A", "A", "La", "La", "6"),
        A_SHARP("A\u266f", "Ais", "La\u266f", "La\u266f", "\u266f6"),
        B_FLAT("B\u266d", "B", "Si\u266d", "Si\u266d", "\u266d7"),
        B("B", "H", "Si", "Si", "7"),
        C("C", "C", "Do", "Do", "1"),
        C_SHARP("C\u266f", "Cis", "Do\u266f", "Do\u266f", "\u266f1"),
        D_FLAT("D\u266d", "Des", "Re\u266d", "R\u00e9\u266d", "\u266d2"),
        D("D", "D", "Re", "R\u00e9", "2"),
        D_SHARP("D\u266f", "Dis", "Re\u266f", "R\u00e9\u266f", "\u266f2"),
        E_FLAT("E\u266d", "Es", "Mi\u266d", "Mi\u266d", "\u266d3"),
        E("E", "E", "Mi", "Mi", "3"),
        F("F", "F", "Fa", "Fa", "4"),
        F_SHARP("F\u266f", "Fis", "Fa\u266f", "Fa\u266f", "\u266f4"),
        G_FLAT("G\u266d", "Ges", "Sol\u266d", "Sol\u266d", "\u266d5"),
        G("G", "G", "Sol", "Sol", "5"),
        G_SHARP("G\u266f", "Gis", "Sol\u266f", "Sol\u266f", "\u266f5");

        private final String[] names;

        NoteName(String... names) {
            this.names = names;
        }

        // The name in a notation language code (1 = de, 2 = it, 3 = fr, 4 = cn, others = en).
        public String languageCode(int code) {
            if (code < 1 || code >= names.length) {
                return names[0];
            }
            return names[code];
        }
    }
}
