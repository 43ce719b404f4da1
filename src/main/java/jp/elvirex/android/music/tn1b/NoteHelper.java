/*
 * Static helpers that turn MIDI note numbers into frequencies and note names, and note names into
 * the resource-name strings for sounds, note images and buttons. noteOf picks a NoteName from the
 * pitch class. noteSoundName gives a short code for that name, which noteImageName and
 * buttonImageName extend with state and language suffixes. normalizedGain gives each note a volume
 * from its place in a note range.
 */
package jp.elvirex.android.music.tn1b;

public abstract class NoteHelper {

    // midi note number to frequency (Hz)
    static double midiToFrequency(int noteNumber, double referencePitch){
        // Equal temperament with note 69 at the reference pitch: the inner power and the 1/12 root
        // give 2^((n-69)/12). For n = 81 and 440 Hz that is 2^(12/12) = 2, so 880 Hz; n = 69 gives
        // the reference itself.
        return referencePitch * Math.pow(Math.pow(2.0, noteNumber - 69.0), 1.0/12.0);
    }

    // get language id string from language code (1 = de, 2 = it, 3 = fr, 4 = cn, others = en)
    static String languageCode(int langCode){
        // Codes match the notation setting; any code outside 1 to 4, including 0, gives "en".
        switch (langCode){
            case 1:
                return "de";
            case 2:
                return "it";
            case 3:
                return "fr";
            case 4:
                return "cn";
            default:
                return "en";
        }
    }

    // note name of midi note number; sharp == 1 selects the sharp spelling
    static AppFlags.NoteName noteOf(int number, int sharp){
        // Pitch class with 0 as C; for example 61 % 12 = 1 gives C_SHARP when sharp is 1, and
        // D_FLAT for any other sharp value. A negative number gives a negative remainder in Java
        // and lands in the default, A.
        switch (number % 12) {
            case 0:
                return AppFlags.NoteName.C;
            case 1:
                if (sharp == 1) {
                    return AppFlags.NoteName.C_SHARP;
                } else {
                    return AppFlags.NoteName.D_FLAT;
                }
            case 2:
                return AppFlags.NoteName.D;
            case 3:
                if (sharp == 1) {
                    return AppFlags.NoteName.D_SHARP;
                } else {
                    return AppFlags.NoteName.E_FLAT;
                }
            case 4:
                return AppFlags.NoteName.E;
            case 5:
                return AppFlags.NoteName.F;
            case 6:
                if (sharp == 1) {
                    return AppFlags.NoteName.F_SHARP;
                } else {
                    return AppFlags.NoteName.G_FLAT;
                }
            case 7:
                return AppFlags.NoteName.G;
            case 8:
                if (sharp == 1) {
                    return AppFlags.NoteName.G_SHARP;
                } else {
                    return AppFlags.NoteName.A_FLAT;
                }
            case 9:
                return AppFlags.NoteName.A;
            case 10:
                if (sharp == 1) {
                    return AppFlags.NoteName.A_SHARP;
                } else {
                    return AppFlags.NoteName.B_FLAT;
                }
            case 11:
                return AppFlags.NoteName.B;
            default:
                return AppFlags.NoteName.A;
        }
    }

    // raw name of note
    static String noteSoundName(AppFlags.NoteName note){
        // The code is the lower-case letter plus 0 for flat, 1 for natural or 2 for sharp; any
        // constant not listed maps to "a1".
        switch (note){
            case A_FLAT:
                return "a0";
            case A:
                return "a1";
            case A_SHARP:
                return "a2";
            case B_FLAT:
                return "b0";
            case B:
                return "b1";
            case C:
                return "c1";
            case C_SHARP:
                return "c2";
            case D_FLAT:
                return "d0";
            case D:
                return "d1";
            case D_SHARP:
                return "d2";
            case E_FLAT:
                return "e0";
            case E:
                return "e1";
            case F:
                return "f1";
            case F_SHARP:
                return "f2";
            case G_FLAT:
                return "g0";
            case G:
                return "g1";
            case G_SHARP:
                return "g2";
            default:
                return "a1";
        }
    }

    // name of note image to show
    static String noteImageName(AppFlags.NoteName note, boolean isAuto, boolean is8ve, int langCode){
        String name = noteSoundName(note);
        if (isAuto){
            name += "_auto";

            if (is8ve){
                name += "_8va";
            }
        } else {
            name += "_disabled";
        }

        name += "_" + languageCode(langCode);

        return name;
    }

    /**
     * For example C_SHARP, on and code 0 gives "button_c2_on_en_stateful".
     */
    static String buttonImageName(AppFlags.NoteName note, boolean onOff, int langCode){
        String name = "button_" + noteSoundName(note);
        if (onOff){
            name  += "_on";
        } else {
            name  += "_off";
        }

        name += "_" + languageCode(langCode);

        name += "_stateful";

        return name;
    }

    // sound pressure gain of each note
    static float normalizedGain(int midiNum, int midiMin, int midiMax){
        // Position of the note in the range, clamped to 0..1; midiMin gives 0 and midiMax gives 1.
        float x = (float)(midiNum - midiMin) / (float)(midiMax - midiMin);
        if (x<0.0f) x = 0.0f;
        else if (x>1.0f) x = 1.0f;
        // The curve keeps 0 at 0 and 1 at 1 but lowers the middle: x = 0.5 gives 0.15 / 0.55,
        // about 0.27, instead of 0.5.
        x = x * 0.3f / ((x * (1.0f - x)) + 0.3f);
        // The floor of 0.01 keeps the lowest note in the range from being silent.
        if (x<0.01f) x= 0.01f;
        else if (x>1.0f) x = 1.0f;
        return x;
    }
}
