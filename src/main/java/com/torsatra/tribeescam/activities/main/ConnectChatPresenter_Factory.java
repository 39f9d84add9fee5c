/*
 * Builds a ConnectChatPresenter from four providers and then runs member injection on it. The
 * providers are read in constructor order: repository, the UploadPresenter view, the main
 * presenter and the scheduler provider. This matches ConnectChatPresenter's constructor, which
 * stores the main presenter in its inherited view field. Nothing is cached, so each get produces a
 * new presenter and a new registration with its view.
 */
package com.torsatra.tribeescam.activities.main;

import com.torsatra.tribeescam.activities.main.contract.UploadContract;
import com.torsatra.tribeescam.activities.main.contract.MainContract;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ConnectChatPresenter_Factory implements Factory<ConnectChatPresenter> {
  private static final boolean assertionsDisabled;
  
  private final MembersInjector<ConnectChatPresenter> membersInjector;
  
  private final Provider<MainContract.MainPresenter> navigatorProvider;
  
  private final Provider<RepositoryImpl> repositoryProvider;
  
  private final Provider<SchedulerProvider> schedulerProvider;
  
  private final Provider<UploadContract.UploadPresenter> viewProvider;
  
  static {

    assertionsDisabled = true;
  }
  
  public ConnectChatPresenter_Factory(MembersInjector<ConnectChatPresenter> paramMembersInjector, Provider<RepositoryImpl> paramProvider, Provider<UploadContract.UploadPresenter> paramProvider1, Provider<MainContract.MainPresenter> paramProvider2, Provider<SchedulerProvider> paramProvider3) {
    if (!assertionsDisabled && paramMembersInjector == null)
      throw new AssertionError(); 
    membersInjector = paramMembersInjector;
    if (!assertionsDisabled && paramProvider == null)
      throw new AssertionError(); 
    repositoryProvider = paramProvider;
    if (!assertionsDisabled && paramProvider1 == null)
      throw new AssertionError(); 
    viewProvider = paramProvider1;
    if (!assertionsDisabled && paramProvider2 == null)
      throw new AssertionError(); 
    navigatorProvider = paramProvider2;
    if (!assertionsDisabled && paramProvider3 == null)
      throw new AssertionError(); 
    schedulerProvider = paramProvider3;
  }
  
  public static Factory<ConnectChatPresenter> create(MembersInjector<ConnectChatPresenter> paramMembersInjector, Provider<RepositoryImpl> paramProvider, Provider<UploadContract.UploadPresenter> paramProvider1, Provider<MainContract.MainPresenter> paramProvider2, Provider<SchedulerProvider> paramProvider3) {
    return new ConnectChatPresenter_Factory(paramMembersInjector, paramProvider, paramProvider1, paramProvider2, paramProvider3);
  }
  
  public ConnectChatPresenter createPresenter() {
    // MembersInjectors.injectMembers runs the injector on the new instance and returns it. With
    // ConnectChatPresenter_MembersInjector, this calls register, so the view receives attachView
    // and setMainPresenter before the presenter is returned.
    return MembersInjectors.injectMembers(membersInjector, new ConnectChatPresenter(repositoryProvider.get(), viewProvider.get(), navigatorProvider.get(), schedulerProvider.get()));
  }
  
  @Override
  public ConnectChatPresenter get() {
    // Delegates to createPresenter, so every call builds and registers a fresh presenter; a caller
    // that needs one shared instance must keep the result.
    return createPresenter();
  }
}
