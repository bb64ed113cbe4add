package backend;

import java.nio.charset.StandardCharsets;

/** Files the room's background music, karaoke and backgrounds hand out (part of the backend stand-in): a track is a WAV of silence of its length, lyrics a zipped LRC, a background a plain picture. */
final class RoomMedia {

    private static final int RATE = 8000;

    private RoomMedia() {
    }

    /** A mono 8-bit PCM WAV of this many seconds of silence. */
    static byte[] silence(int seconds) {
        int size = RATE * seconds;
        byte[] wav = new byte[44 + size];
        put(wav, 0, "RIFF");
        int32(wav, 4, 36 + size);
        put(wav, 8, "WAVEfmt ");
        int32(wav, 16, 16);
        wav[20] = 1; // PCM
        wav[22] = 1; // mono
        int32(wav, 24, RATE);
        int32(wav, 28, RATE); // bytes per second
        wav[32] = 1; // block align
        wav[34] = 8; // bits per sample
        put(wav, 36, "data");
        int32(wav, 40, size);
        java.util.Arrays.fill(wav, 44, wav.length, (byte) 0x80);
        return wav;
    }

    /** A portrait PNG of one colour (rgb). */
    static byte[] picture(int rgb) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(90, 160, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", png);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return png.toByteArray();
    }

    /** A zip archive holding one text file (a song's lyrics, an update's manifest). */
    static byte[] zipped(String name, String text) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
            zip.putNextEntry(new java.util.zip.ZipEntry(name));
            zip.write(text.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static void put(byte[] to, int at, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(bytes, 0, to, at, bytes.length);
    }

    private static void int32(byte[] to, int at, int value) {
        for (int i = 0; i < 4; i++) {
            to[at + i] = (byte) (value >>> (8 * i));
        }
    }
}
