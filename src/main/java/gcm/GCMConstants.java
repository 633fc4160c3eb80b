package gcm;

public class GCMConstants {
    // 0 while the main menu shows, 1 on every other screen.
    public static int Exitcount;
}
