/*
 * Genre2 operations: list, look up by name, flag, update and delete, with the three changing calls
 * answering Boolean, plus a separate getDefaultServer lookup returning a Server.
 */
package renterix.me.vms.lib.callback;

import java.util.List;

import renterix.me.model.Genre2;
import renterix.me.model.Server;

public interface ItemFlagCallback extends BaseCallback {
    void getGenres(ResultHolder<List<Genre2>> resultHolder);

    void getGenreByName(ResultHolder<Genre2> resultHolder, String name);

    void setGenreFlag(ResultHolder<Boolean> resultHolder, Genre2 genre);

    void updateGenre(ResultHolder<Boolean> resultHolder, Genre2 genre);

    void deleteGenre(ResultHolder<Boolean> resultHolder, Genre2 genre);

    void getDefaultServer(ResultHolder<Server> resultHolder);
}
