/*
 * Base for stores that keep one kind of file in its own subdirectory of DeviceUtils.getStoreDir();
 * a subclass names that subdirectory and maps each caller's name to a file name. The constructor
 * ensures the root exists and then the subdirectory. It calls the abstract getSubDirName before
 * any subclass field is assigned, so an override must not depend on such fields.
 */
package unnamed;

import java.io.File;

public abstract class FileStore {

    protected FileStore() {
        FileUtils2.ensureDir(getRootDir());
        FileUtils2.ensureDir(getDir());
    }

    /**
     * 每一种类的文件存放在相应的文件夹中。 目前按照文件类型，一种类的文件，保存在一个文件夹中。
     *
     * @return 存放此类文件的文件夹
     */
    public final File getDir() {
        return new File(getRootDir(), getSubDirName());
    }

    /**
     * 返回文件的根目录。
     *
     * @return 此类文件存放的根目录。getDir的结果一定在getRootDir的结果下。
     */
    private static File getRootDir() {
        return DeviceUtils.getStoreDir();
    }

    /**
     * 判断文件是否存在
     *
     * @param fileName 文件名
     */
    public final boolean hasFile(String fileName) {
        return getFile(fileName).exists();
    }

    /**
     * 获取文件对象
     *
     * @param fileName 文件名
     */
    public final File getFile(String fileName) {
        return new File(getDir(), getFileName(fileName));
    }

    /**
     * 返回此类file所在子文件夹的名字
     *
     * @return 此类文件存放的子目录
     */
    protected abstract String getSubDirName();

    /**
     * 返回文件在子目录下的文件名。
     */
    protected abstract String getFileName(String fileName);
}
