/*
 * Reads a hidden platform stack id through reflection, returning -1 when the nested class or its
 * field cannot be found or read.
 */
package com.samsung.android.edgelightingeffectunit.reflection.app;

import com.samsung.android.edgelightingeffectunit.reflection.AbstractBaseReflection;

public class ActivityManagerReflection extends AbstractBaseReflection {

    @Override
    protected String getBaseClassName() {
        return "android.app.ActivityManager";
    }
    
    public int getFreeFormStackId(){
        int freeformWorkspaceStackIdInt = -1;
        try {
            // The "$" form is the binary name of the nested StackId class, and getInt takes null
            // because the field is static.
            freeformWorkspaceStackIdInt = Class.forName("android.app.ActivityManager$StackId").getField("FREEFORM_WORKSPACE_STACK_ID").getInt(null);
        } catch (ClassNotFoundException cnfEx) {
            cnfEx.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }catch (NoSuchFieldException e){
            e.printStackTrace();
        }
        
        return freeformWorkspaceStackIdInt;
    }
}
