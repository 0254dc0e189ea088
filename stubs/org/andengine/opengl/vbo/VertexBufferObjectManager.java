// Stand-in for AndEngine's VertexBufferObjectManager: with no GL there are no buffers; entities only name it.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
