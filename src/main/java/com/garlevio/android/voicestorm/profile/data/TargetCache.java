/*
 * Caches target definitions in arrival order, along with the ids of the targets assigned to the
 * current user. Each definition carries a tree of child targets, and findTarget walks every
 * definition's tree through the recursive findTargetInfo to find a target by id. User target ids
 * live in a separate list that reset, hasChanges and setPersistent leave alone, so clear is the
 * only call that affects all three parts.
 */
package com.garlevio.android.voicestorm.profile.data;

import com.garlevio.android.voicestorm.messaging.CacheMap;
import com.garlevio.android.voicestorm.messaging.CacheValue;
import com.garlevio.dsapi.v1.type.DsApiTargetDefinitionInfo;
import com.garlevio.dsapi.v1.type.DsApiTargetInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TargetCache {
  private final CacheValue<List<Long>> userTargetIds = new CacheValue();
  private final CacheValue<List<Long>> targetDefinitionIdsInOrder;
  private final CacheMap<Long, DsApiTargetDefinitionInfo> targetDefinitionMap = new CacheMap();
  private final void addTargetDefinitionId(long targetDefinitionId) {
      this.targetDefinitionIdsInOrder.getItem().add(targetDefinitionId);
  }

  // Depth-first search through the target tree
  private final DsApiTargetInfo findTargetInfo(List<DsApiTargetInfo> list, long targetId) {
      if (list == null) {
          return null;
      }
      // Each node is checked before its children, so the first match in pre-order wins. A null
      // childTargets list ends that branch.
      for (DsApiTargetInfo info : list) {
          if (info.id == targetId) {
              return info;
          }
          DsApiTargetInfo child = this.findTargetInfo(info.childTargets, targetId);
          if (child != null) {
              return child;
          }
      }
      return null;
  }

  public final void clear() {
      this.userTargetIds.invalidate();
      this.targetDefinitionIdsInOrder.invalidate();
      this.targetDefinitionMap.invalidate();
  }

  public final DsApiTargetDefinitionInfo getTargetDefinition(long key) {
      Object definition = this.targetDefinitionMap.getItem(Long.valueOf(key));
      return (DsApiTargetDefinitionInfo)definition;
  }

  public final List<Long> getTargetDefinitionIds() {
      Object ids = this.targetDefinitionIdsInOrder.getItem();
      return (List)ids;
  }

  /**
   * Searches definitions in the order the map's values iterate and compares only the targets under
   * each definition, never the definition's own id. Returns null when nothing matches.
   */
  public final DsApiTargetInfo findTarget(long targetId) {
      for (DsApiTargetDefinitionInfo definition : this.targetDefinitionMap.values()) {
          DsApiTargetInfo target = this.findTargetInfo(definition.childTargets, targetId);
          if (target != null) {
              return target;
          }
      }
      return null;
  }

  public final List<Long> getUserTargetIds() {
      // The unmodifiable view wraps the current list. Later setUserTargetIds calls refill that
      // same list, so their changes show through the view. setUserTargets installs a new list,
      // which older views do not see.
      List list = Collections.unmodifiableList(this.userTargetIds.getItem());
      return list;
  }

  public final boolean hasChanges() {
      boolean bl;
      if (!this.targetDefinitionIdsInOrder.isExpired() && !this.targetDefinitionMap.isExpired()) {
          bl = false;
      } else {
          bl = true;
      }
      return bl;
  }

  public final boolean isUserTarget(long targetId) {
      // targetId is boxed to Long for contains, which matches the Long elements stored by both
      // setters.
      return this.userTargetIds.getItem().contains(targetId);
  }

  public final void addTargetDefinition(DsApiTargetDefinitionInfo targetDefinitionInfo) {
      this.targetDefinitionMap.put(targetDefinitionInfo.id, targetDefinitionInfo);
      this.addTargetDefinitionId(targetDefinitionInfo.id);
  }

  /**
   * Leaves userTargetIds untouched, unlike clear.
   */
  public final void reset() {
      this.targetDefinitionMap.reset();
      this.targetDefinitionIdsInOrder.setItem(new ArrayList<Long>());
  }

  public final void setPersistent(boolean persistent) {
      this.targetDefinitionMap.setPersistent(persistent);
      this.targetDefinitionIdsInOrder.setPersistent(persistent);
  }

  public final void setUserTargetIds(List<Long> targetIds) {
      // Clears and refills the existing list in place instead of replacing it.
      this.userTargetIds.getItem().clear();
      int i = 0;
      int size = targetIds.size();
      while (i < size) {
          this.userTargetIds.getItem().add(targetIds.get(i));
          ++i;
      }
  }

  public final void setUserTargets(List<DsApiTargetInfo> targets) {
      this.userTargetIds.setItem(new ArrayList<Long>());
      int i = 0;
      int size = targets.size();
      while (i < size) {
          this.userTargetIds.getItem().add(targets.get(i).id);
          ++i;
      }
  }

  public TargetCache() {
      this.targetDefinitionIdsInOrder = new CacheValue();
      this.userTargetIds.setItem(new ArrayList<Long>());
      this.targetDefinitionIdsInOrder.setItem(new ArrayList<Long>());
  }

}
