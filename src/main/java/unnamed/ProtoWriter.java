package unnamed;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

/**
 * Frames a user-data message as its type code (4-byte big-endian int) followed by its protobuf
 * bytes, and reads such a frame back into the IUserData class registered for the code: the conan
 * table first, then the lecture and small-room tables.
 */
public final class ProtoWriter {

    private ProtoWriter() {
    }

    public static void write(OutputStream out, IUserData userData) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        userData.serialize(body);
        DataOutputStream dos = new DataOutputStream(out);
        dos.writeInt(userData.getType());
        body.writeTo(dos);
        dos.flush();
    }

    /**
     * The decoded message, or null for an empty frame, an unregistered type code or a message its
     * class can't parse.
     */
    public static IUserData parse(InputStream in) throws IOException {
        DataInputStream din = new DataInputStream(in);
        int type;
        try {
            type = din.readInt();
        } catch (EOFException e) {
            return null;
        }
        Class<? extends IUserData> clazz = classOf(type);
        if (clazz == null) {
            Logger2.error("unknown user data type " + type);
            return null;
        }
        IUserData userData;
        try {
            userData = clazz.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            Logger2.errorWithThrowable("can't create user data " + clazz, e);
            return null;
        }
        return userData.parse(din);
    }

    private static Class<? extends IUserData> classOf(int type) {
        Class<? extends IUserData> clazz = find(ConanUserDataRegistry.getUserDataClasses(), type);
        if (clazz == null) {
            clazz = find(LectureUserDataRegistry.getUserDataClasses(), type);
        }
        if (clazz == null) {
            clazz = find(SmallUserDataRegistry.getUserDataClasses(), type);
        }
        return clazz;
    }

    private static Class<? extends IUserData> find(Map<Integer, Class<? extends IUserData>> table, int type) {
        return table.get(type);
    }
}
