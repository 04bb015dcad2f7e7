/*
 * Body for changing a type id's article source, signed and sent by changeArtSource.
 */
package com.selmeno.core.net.request

import java.io.Serializable

data class ArtSourceChangeRequest(val typeid:Int,val artsource:String = ""):BaseRequestData(),Serializable{
}
