package uts.sdk.modules.snAlphaPlayer

import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.substring

// Turns a file:// URL, a storage path or an app resource path into a file system path
fun getPath (path:String):String
{
    if(path.startsWith("file://")){
        return path.substring(7)
    }else if(path.startsWith("/storage")){
        return path;
    }

    return UTSAndroid.getResourcePath(path);
}

fun runOnUi(block:()->Unit)
{
    UTSAndroid.getDispatcher("main").async {
        block()
    }
}
