package com.midenor.step.data;

/**
 * Read and save by string ID; the data type is left to the implementation, and BytesDataAccess
 * uses byte[].
 */
public interface IDataAccess
{
    //--------------------------------------------------------------------------
    //    
    //  Methods
    //    
    //--------------------------------------------------------------------------

    /**
     读取资源数据
     @param ResourcID 资源ID
     返回: Object 数据对象
     */
    Object GetData(String ResourcID);

    /**
     保存，返回是否成功
     @param ResourcID 资源ID
     @param ObjectParam 待保存数据对象
     */
    Boolean SaveData(String ResourcID, Object ObjectParam);
}
