/*
 * Unit tests pin down static helpers that turn MIDI note numbers into frequencies, note names,
 * per-notation labels, resource names and gains. Each test calls NoteHelper or the NoteName enum
 * directly with fixed inputs, so no Android runtime is involved. Notation codes 0 to 4 map to
 * "en", "de", "it", "fr" and "cn".
 */
package jp.elvirex.android.music.tn1b;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NoteHelperTest {

    @Test
    public void midiToFrequencyFollowsTheReferencePitch() {
        // Values fit reference × 2^((midi − 69)/12): an octave up or down from 69 doubles or
        // halves the reference.
        assertEquals(440.0, NoteHelper.midiToFrequency(69, 440), 1e-9);
        assertEquals(880.0, NoteHelper.midiToFrequency(81, 440), 1e-9);
        assertEquals(220.0, NoteHelper.midiToFrequency(57, 440), 1e-9);
        assertEquals(442.0, NoteHelper.midiToFrequency(69, 442), 1e-9);
        // 28 is 41 semitones below 69, so 440 × 2^(−41/12) ≈ 41.2034.
        assertEquals(41.2034, NoteHelper.midiToFrequency(28, 440), 1e-4);
    }

    @Test
    public void languageCodeMapsTheStoredCodes() {
        assertEquals("en", NoteHelper.languageCode(0));
        assertEquals("de", NoteHelper.languageCode(1));
        assertEquals("it", NoteHelper.languageCode(2));
        assertEquals("fr", NoteHelper.languageCode(3));
        assertEquals("cn", NoteHelper.languageCode(4));
        // Code 7, outside 0 to 4, falls back to "en".
        assertEquals("en", NoteHelper.languageCode(7));
    }

    @Test
    public void noteOfSpellsSharpsAndFlats() {
        assertEquals(AppFlags.NoteName.C, NoteHelper.noteOf(60, 0));
        assertEquals(AppFlags.NoteName.A, NoteHelper.noteOf(69, 1));
        assertEquals(AppFlags.NoteName.B, NoteHelper.noteOf(35, 0));
        assertEquals(AppFlags.NoteName.C_SHARP, NoteHelper.noteOf(61, 1));
        // The second argument picks the spelling: 61 is D flat with 0 and C sharp with 1.
        assertEquals(AppFlags.NoteName.D_FLAT, NoteHelper.noteOf(61, 0));
        assertEquals(AppFlags.NoteName.E_FLAT, NoteHelper.noteOf(63, 2));
        assertEquals(AppFlags.NoteName.F_SHARP, NoteHelper.noteOf(54, 1));
        assertEquals(AppFlags.NoteName.A_FLAT, NoteHelper.noteOf(44, 0));
        assertEquals(AppFlags.NoteName.B_FLAT, NoteHelper.noteOf(34, 0));
        // A negative number has a negative remainder and falls to A.
        assertEquals(AppFlags.NoteName.A, NoteHelper.noteOf(-1, 0));
    }

    @Test
    public void noteNamesInEachNotation() {
        AppFlags.NoteName bFlat = AppFlags.NoteName.B_FLAT;
        // Code 4 gives numbered notation, where B flat reads ♭7 and C reads 1, and code 1 gives
        // German names such as H and Fis.
        assertEquals("B\u266d", bFlat.languageCode(0));
        assertEquals("B", bFlat.languageCode(1));
        assertEquals("Si\u266d", bFlat.languageCode(2));
        assertEquals("Si\u266d", bFlat.languageCode(3));
        assertEquals("\u266d7", bFlat.languageCode(4));
        assertEquals("H", AppFlags.NoteName.B.languageCode(1));
        assertEquals("Fis", AppFlags.NoteName.F_SHARP.languageCode(1));
        assertEquals("R\u00e9", AppFlags.NoteName.D.languageCode(3));
        assertEquals("1", AppFlags.NoteName.C.languageCode(4));
        assertEquals("G\u266f", AppFlags.NoteName.G_SHARP.languageCode(9));
    }

    @Test
    public void imageNamesAreBuiltFromTheSoundName() {
        // Sound names are the letter plus 0 for flat, 1 for natural and 2 for sharp.
        assertEquals("d0", NoteHelper.noteSoundName(AppFlags.NoteName.D_FLAT));
        assertEquals("g2", NoteHelper.noteSoundName(AppFlags.NoteName.G_SHARP));
        // The second argument picks _auto or _disabled, and here _8va appears only with _auto.
        assertEquals("a1_auto_8va_de", NoteHelper.noteImageName(AppFlags.NoteName.A, true, true, 1));
        assertEquals("e0_auto_cn", NoteHelper.noteImageName(AppFlags.NoteName.E_FLAT, true, false, 4));
        assertEquals("a1_disabled_de", NoteHelper.noteImageName(AppFlags.NoteName.A, false, true, 1));
        assertEquals("button_c2_on_en_stateful", NoteHelper.buttonImageName(AppFlags.NoteName.C_SHARP, true, 0));
        assertEquals("button_b1_off_it_stateful", NoteHelper.buttonImageName(AppFlags.NoteName.B, false, 2));
    }

    @Test
    public void normalizedGainDipsInTheMiddleAndIsClamped() {
        // Midway between 40 and 60 the gain is 0.15/0.55 ≈ 0.273, while the upper bound and
        // anything above it give 1.
        assertEquals(0.15f / 0.55f, NoteHelper.normalizedGain(50, 40, 60), 1e-6f);
        assertEquals(1.0f, NoteHelper.normalizedGain(60, 40, 60), 0f);
        assertEquals(1.0f, NoteHelper.normalizedGain(90, 40, 60), 0f);
        // The lowest note keeps a floor of 0.01.
        assertEquals(0.01f, NoteHelper.normalizedGain(40, 40, 60), 0f);
        assertEquals(0.01f, NoteHelper.normalizedGain(10, 40, 60), 0f);
    }
}
