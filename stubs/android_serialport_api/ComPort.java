package android_serialport_api;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the serial-port module (not served by any registry). It opens the device file at
 * the path for writing and sends text to it; the baud rate is not applied, so it runs against any
 * file or pseudo-terminal.
 */
public class ComPort {

    private static ComPort instance;

    private final FileOutputStream out;

    private ComPort(String path) throws IOException {
        this.out = new FileOutputStream(path);
    }

    public static ComPort getInstance(String path, int baudrate) {
        try {
            instance = new ComPort(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return instance;
    }

    public static ComPort getInstance() {
        return instance;
    }

    public void SendData(String data) {
        try {
            out.write(data.getBytes());
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
