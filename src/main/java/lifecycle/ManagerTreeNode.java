/*
 * Exposes the Glide request managers found below a node in a tree.
 */
package lifecycle;

import androidx.annotation.NonNull;

import java.util.Set;

public interface ManagerTreeNode {

    @NonNull
    Set<com.bumptech.glide.RequestManager> getDescendants();
}
