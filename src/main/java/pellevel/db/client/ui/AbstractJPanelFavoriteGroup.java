/*
 * Panel base that lets callers read and assign a FavoriteGroup, leaving how it is shown to each
 * subclass.
 */
package pellevel.db.client.ui;

import javax.swing.JPanel;

import pellevel.db.client.model.FavoriteGroup;

public abstract class AbstractJPanelFavoriteGroup extends JPanel {
    private static final long serialVersionUID = -3175636676169021363L;

    public abstract FavoriteGroup getFavoriteGroup();
    public abstract void setFavoriteGroup(FavoriteGroup favoriteGroup);
    
}
