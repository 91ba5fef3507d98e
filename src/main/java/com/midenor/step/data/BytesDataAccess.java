/*
 * Reads and writes whole byte arrays from one of four sources chosen by DataSource: app assets,
 * raw resources addressed by a numeric id, the app's private files directory, or the app-specific
 * folder on external storage. GetData, SaveData and IsDataExist first call CanGetData or
 * CanSaveData. These check that the field each source needs is set, or that external storage is
 * mounted. The work then passes to GetInputStream or SaveOutputStream, which branch on the same
 * DataSource value. Assets and raw resources are read-only, so saving to them returns false.
 * Failures are never thrown to callers; they come back as null or false.
 */
package com.midenor.step.data;

import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Environment;

import com.midenor.step.tools.Tools;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 数据读取访问器
 */
public class BytesDataAccess implements IDataAccess
{
    /**
     * Used both to turn backslashes in names into path separators and to join names onto the
     * external-storage folder path. Because it is static and not final, a change affects every
     * instance.
     */
    public static char DirectorySeparatorChar = '/';

    /**
     * Needed by the Asserts and Resource sources to reach assets or raw resources.
     */
    public Resources MyResources = null;
    /**
     * Needed by PrivateDirectory and SDCard to find the files directory and the external files
     * folder.
     */
    public ContextWrapper MyContextWrapper = null;
    public DataSourceEnum DataSource = null;
    public BytesDataAccess()
    {
        // Defaults to assets, but no Resources are set here, so CanGetData returns false and every
        // read returns null until MyResources is assigned.
        DataSource = DataSourceEnum.Asserts;
    }
    public BytesDataAccess(Resources ResourcesParam, ContextWrapper ContextWrapperParam, DataSourceEnum DataSourceEnumParam)
    {
        MyResources = ResourcesParam;
        MyContextWrapper = ContextWrapperParam;
        DataSource = DataSourceEnumParam;
    }

    /**
     检查是否可以获取从资源数据
     */
    private boolean CanGetData()
    {
        // Only the field each source depends on is checked. Resource has no branch and passes
        // here; a null MyResources then shows up as a caught exception in GetInputStream.
        if(DataSource == DataSourceEnum.Asserts)
        {
            if(MyResources == null)
            {
                return false;
            }
        }
        else if(DataSource == DataSourceEnum.PrivateDirectory)
        {
            if(MyContextWrapper == null)
            {
                return false;
            }
        }
        else if(DataSource == DataSourceEnum.SDCard)
        {
            // External storage counts as usable only in the MEDIA_MOUNTED state, so a read-only
            // mount is rejected too.
            if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            {
                return false;
            }
        }

        return true;
    }


    /**
     检查是否可以保存数据
     */
    private boolean CanSaveData()
    {
        // 只读数据源
        if(DataSource == DataSourceEnum.Asserts || DataSource == DataSourceEnum.Resource)
        {
            return false;
        }

        if(DataSource == DataSourceEnum.PrivateDirectory)
        {
            if(MyContextWrapper == null)
            {
                return false;
            }
        }
        else if(DataSource == DataSourceEnum.SDCard)
        {
            if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            {
                return false;
            }
        }

        return true;
    }


    /**
     从资源数据获取字节
     */
    private InputStream GetInputStream(String ResNameParam)
    {
        try
        {
            if(DataSource == DataSourceEnum.Asserts)
            {
                AssetManager assets = MyResources.getAssets();
                return assets.open(ResNameParam);
            }
            else if(DataSource == DataSourceEnum.Resource)
            {
                // The name must be a decimal resource id such as "12345". A non-numeric name
                // throws NumberFormatException, which is caught below, so null is returned.
                int ResIDInt = Integer.parseInt(ResNameParam);
                return MyResources.openRawResource(ResIDInt);
            }
            else if(DataSource == DataSourceEnum.PrivateDirectory)
            {
                if(MyContextWrapper != null)
                {
                    // Backslashes become '/', so "cfg\\a.bin" is opened as "cfg/a.bin" under the
                    // files directory (openFileInput refuses names with a folder).
                    ResNameParam = ResNameParam.replace('\\', BytesDataAccess.DirectorySeparatorChar);
                    FileInputStream data = new FileInputStream(new File(MyContextWrapper.getFilesDir(), ResNameParam));
                    return data;
                }
            }
            else if(DataSource == DataSourceEnum.SDCard)
            {
                if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
                {
                    if(MyContextWrapper.getExternalFilesDir(null) != null)
                    {
                        // Opens <external files dir>/<name> as given; backslashes are not replaced
                        // in this branch.
                        return new FileInputStream(MyContextWrapper.getExternalFilesDir(null).getPath() + String.valueOf(DirectorySeparatorChar) + ResNameParam);
                    }
                }
            }

            // Reached when the needed context is null or storage is not mounted.
            return null;
        }
        catch (Exception ex)
        {

        }
        return null;
    }

    /**
     保存
     */
    private boolean SaveOutputStream(String FileNameParam, byte[] BytesParam)
    {
        try
        {
            if(DataSource == DataSourceEnum.PrivateDirectory)
            {
                if(MyContextWrapper != null)
                {

                    //手动先创建相应文件夹
                    String dir = new String();
                    // Normalizing first lets lastIndexOf find the folder part. For example,
                    // cfg\a.bin becomes cfg/a.bin with index 3, so folder cfg is created under the
                    // files directory. A name with no separator (index -1) or one starting with it
                    // (index 0) skips folder creation.
                    FileNameParam = FileNameParam.replace('\\', BytesDataAccess.DirectorySeparatorChar);
                    int index = FileNameParam. lastIndexOf(BytesDataAccess.DirectorySeparatorChar);
                    if( index > 0)
                    {
                        dir = FileNameParam.substring(0, index);
                        String dirName = MyContextWrapper.getFilesDir() + Character.toString( BytesDataAccess.DirectorySeparatorChar) + dir;
                        File file = new File(dirName);
                        if(!file.exists())
                        {
                            file.mkdirs();
                        }
                    }

                    //先删除旧文件，再写入新的文件
                    File fileTMP = new File(MyContextWrapper.getFilesDir(), FileNameParam);
                    // An existing file is removed before the new bytes are written, so the file
                    // ends up holding only BytesParam.
                    if(fileTMP.exists())
                    {
                        fileTMP.delete();
                    }

                    // The files directory is readable only by this app; openFileOutput would refuse
                    // a name with a folder.
                    FileOutputStream data = new FileOutputStream(fileTMP);
                    data.write(BytesParam);
                    data.flush();
                    data.close();

                    return true;
                }
            }
            else if(DataSource == DataSourceEnum.SDCard)
            {
                if(MyContextWrapper.getExternalFilesDir(null) != null)
                {
                    // The name is appended to the external folder path. For logs/a.bin, the last
                    // separator splits off <ext>/logs as the folder to create.
                    String filePath = MyContextWrapper.getExternalFilesDir(null).getPath() + String.valueOf(DirectorySeparatorChar) + FileNameParam;
                    //手动先创建相应文件夹
                    int index = filePath.lastIndexOf(BytesDataAccess.DirectorySeparatorChar);
                    if( index > 0)
                    {
                        String dirName = filePath.substring(0, index);
                        File file = new File(dirName);
                        if(!file.exists())
                        {
                            file.mkdirs();
                        }
                    }

                    //先删除旧文件，再写入新的文件
                    File fileTMP = new File(filePath);
                    if(fileTMP.exists())
                    {
                        fileTMP.delete();
                    }

                    // false selects overwrite mode rather than append.
                    FileOutputStream data = new FileOutputStream(filePath, false);
                    data.write(BytesParam);
                    data.flush();
                    data.close();

                    return true;
                }
            }

            // Reached for the read-only sources, or for PrivateDirectory with a null context.
            return false;
        }
        catch (Exception ex)
        {

        }
        return false;
    }


    @Override
    public Object GetData(String ResourcID)
    {
        // The checks run before any stream is opened, so a source that cannot be read, or a null
        // or empty id, yields null rather than an exception.
        if (!this.CanGetData())
            return null;

        if(ResourcID == null)
            return null;
        else if(ResourcID.isEmpty())
            return null;
        else if(ResourcID.length() == 0)
            return null;

        try
        {
            InputStream ResInputStream = this.GetInputStream(ResourcID);
            // A null stream from GetInputStream throws here and is caught, so GetData returns
            // null. The stream is read to its end, as available() and one read may give less.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int length;
            while ((length = ResInputStream.read(buffer)) != -1)
            {
                bytes.write(buffer, 0, length);
            }
            ResInputStream.close();
            // Returns the full contents as a byte[] typed as Object, the same type SaveData
            // accepts.
            return bytes.toByteArray();
        }
        catch (Exception ex)
        {

        }

        return null;
    }


    @Override
    public Boolean SaveData(String ResourcID, Object ObjectParam)
    {
        // Assets and raw resources are refused here, so SaveData returns false for them whatever
        // the arguments.
        if (!this.CanSaveData())
            return false;

        if(ResourcID == null)
            return false;
        else if(ResourcID.isEmpty())
            return false;
        else if(ResourcID.length() == 0)
            return false;

        if(ObjectParam == null)
            return false;
        // Only byte arrays are stored; any other object, such as a String, is refused without
        // conversion.
        if(!(ObjectParam instanceof byte[]))
            return false;

        try
        {
            return this.SaveOutputStream(ResourcID, (byte[])ObjectParam);
        }
        catch (Exception ex)
        {

        }

        return false;
    }


    /**
     * Reports existence by opening a stream through the same path GetData uses and closing it at
     * once. A file that exists but cannot be opened reports false.
     */
    public Boolean IsDataExist(String ResourcID)
    {
        try
        {
            if(!this.CanGetData())
                return false;
            if(Tools.IsNullOrEmpty(ResourcID))
                return false;

            InputStream ResInputStream = this.GetInputStream(ResourcID);
            if(ResInputStream != null)
            {
                ResInputStream.close();
                return true;
            }
        }
        catch (Exception ex)
        {
            return false;
        }

        return false;
    }

}
