/*
 * Names the four places BytesDataAccess can read bytes from or write them to. Each is paired with
 * a fixed integer, so the choice can be stored as a number and restored with BuildFrom.
 */
package com.midenor.step.data;

/**
 * 数据源
 */
public enum DataSourceEnum
{
    /**
     *  Asserts
     */
    Asserts (0),    

    /**
     *  Resource
     */
    Resource (1),

    /**
     *  PrivateDirectory
     */
    PrivateDirectory (3),

    /**
     *  SDCard
     */
    SDCard (4);

    //--------------------------------------------------------------------------
    //
    //    2 Variables
    //
    //--------------------------------------------------------------------------
    /**
    *  值
    */
    private int value = 0;

    //--------------------------------------------------------------------------
    //
    //    3 Methods
    //
    //--------------------------------------------------------------------------
    private DataSourceEnum(int Value)
    {   
        this.value = Value; 
    }        

    public int GetValue()
    {
        return this.value;
    }

    //--------------------------------------------------------------------------
    //
    //    4 Static Methods
    //
    //--------------------------------------------------------------------------
    public static DataSourceEnum BuildFrom(int Value)
    {
        // Any value that matches none of 0, 1, 3 or 4, such as 2, falls back to PrivateDirectory
        // rather than failing.
        if(Value == Asserts.GetValue())
        {
            return Asserts;
        }
        else if(Value == Resource.GetValue())
        {
            return Resource;
        }
        else if(Value == PrivateDirectory.GetValue())
        {
            return PrivateDirectory;
        }
        else if(Value == SDCard.GetValue())
        {
            return SDCard;
        }
        else
        {
            return DataSourceEnum.PrivateDirectory;
        }
    }
}
