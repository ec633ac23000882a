/*
 * Native extension entry point: each createContext call returns a fresh ToolContext whatever the
 * type, and initialize and dispose do nothing.
 */
package com.mirezo.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class ToolExtension implements FREExtension {  

    @Override
    public FREContext createContext(String contextType) {  
        return new ToolContext();  
    }  
      
    @Override  
    public void initialize() {  
    }  
    @Override  
    public void dispose() {  
    }  

}
