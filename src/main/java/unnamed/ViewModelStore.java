package unnamed;

import java.util.HashMap;

public class ViewModelStore {
    public final HashMap<String, ViewModel> map = new HashMap<>();

    final void put(String key, ViewModel viewModel) {
        // Replacing a key clears the displaced ViewModel.
        ViewModel oldViewModel = map.put(key, viewModel);
        if (oldViewModel != null) {
            oldViewModel.onCleared();
        }
    }

    final ViewModel get(String key) {
        return map.get(key);
    }

    //Clears internal storage and notifies ViewModels that they are no longer used.
    public final void clear() {
        // Every ViewModel is notified before the map is emptied.
        for (ViewModel vm : map.values()) {
            vm.onCleared();
        }
        map.clear();
    }
}
